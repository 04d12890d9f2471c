// Stand-in for Forge: a config's values, read from and written to a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
  private final List<BooleanValue> values;

  private ForgeConfigSpec(List<BooleanValue> values) {
    this.values = values;
  }

  /** Reads the values from the file, writing it with the defaults and comments when missing. */
  public void load(Path file) throws IOException {
    boolean missing = Files.notExists(file);
    Files.createDirectories(file.getParent());
    try (CommentedFileConfig config = CommentedFileConfig.of(file, TomlFormat.instance())) {
      config.load();
      for (BooleanValue value : values) {
        if (missing) {
          config.set(value.path, value.defaultValue);
          config.setComment(value.path, " " + value.comment);
        }
        value.value = config.getOrElse(value.path, value.defaultValue);
      }
      if (missing) config.save();
    }
  }

  public static class Builder {
    private final List<BooleanValue> values = new ArrayList<>();
    private String comment;

    /** The comment of the next value defined. */
    public Builder comment(String comment) {
      this.comment = comment;
      return this;
    }

    public BooleanValue define(String path, boolean defaultValue) {
      BooleanValue value = new BooleanValue(path, defaultValue, comment);
      comment = null;
      values.add(value);
      return value;
    }

    public ForgeConfigSpec build() {
      return new ForgeConfigSpec(values);
    }
  }

  public static class BooleanValue {
    private final String path;
    private final boolean defaultValue;
    private final String comment;
    private Boolean value;

    private BooleanValue(String path, boolean defaultValue, String comment) {
      this.path = path;
      this.defaultValue = defaultValue;
      this.comment = comment;
    }

    /** The value read from the file; null before the config is loaded. */
    public Boolean get() {
      return value;
    }
  }
}
