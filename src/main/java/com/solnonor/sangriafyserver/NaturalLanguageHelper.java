package com.solnonor.sangriafyserver;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public class NaturalLanguageHelper {

  // General conjunctions
  private Set<String> conjunctions = Set.of("for", "and", "nor", "but", "or", "yet", "so");

  // General punctuations
  private Set<Character> punctuations = Set.of('.', '!', '?', ',');

  /**
   * @return the set of conjunctions used in this object
   */
  public Set<String> getConjunctions() {
    return this.conjunctions;
  }

  /**
   * Set a new list of conjunctions to be used to modify user messages
   *
   * @param conjunctions
   */
  public void setConjunctions(Set<String> conjunctions) {
    this.conjunctions = conjunctions;
  }

  /**
   * @return the set of punctuations used in this object
   */
  public Set<Character> getPunctuations() {
    return punctuations;
  }

  /**
   * Set a new list of punctuations to be used to modify user messages
   *
   * @param punctuations
   */
  public void setPunctuations(Set<Character> punctuations) {
    this.punctuations = punctuations;
  }

  /**
   * Returns the smallest index of any punctuation character, or -1 if none appears; "hi, you."
   * gives 2.
   */
  public int getIndexOfFirstPunctuation(String message) {
    // Get the list of actually used punctuation
    Set<Character> usedPunctuation = new HashSet<>();
    for (Character character : punctuations) {
      if (message.indexOf(character) != -1) {
        usedPunctuation.add(character);
      }
    }

    // take the lowest index
    int index = -1;
    for (Character usedCharacter : usedPunctuation) {
      if (index == -1) index = message.indexOf(usedCharacter);
      else {
        index = Math.min(index, message.indexOf(usedCharacter));
      }
    }
    return index;
  }

  /**
   * Each pass of the loop takes one chunk of words plus the punctuation that ends or starts it,
   * and shortens message until nothing is left. With the defaults, "i like cats and dogs, you
   * know" becomes "ILC&D, YK. ", including the trailing space.
   */
  public String getSANGRIA(String message, CompoundTag sangriaData) {
    StringBuilder newMessage = new StringBuilder();
    Set<String> conjunctions = getConjunctions();

    boolean playerWantsNoPeriodAfterEachAbbreviation = sangriaData.m_128471_("noPeriodsAfterEachAbbreviation");
    boolean playerWantsToReplaceAndsWithAmpersands = sangriaData.m_128471_("replaceAndsWithAmpersands");
    boolean playerWantsSpacesAroundAmpersands = sangriaData.m_128471_("putSpacesAroundAmpersands");
    boolean automaticallyCapitalize = sangriaData.m_128471_("automaticallyCapitalize");
    boolean playerWantsToAbbreviateConjunctions = sangriaData.m_128471_("abbreviateConjunctions");
    boolean playerWantsAutoPeriod = sangriaData.m_128471_("autoPeriod");

    // Add abbreviated items to SANGRIA message
    do {
      // Basically, gather the words up until the first punctuation found
      String punctuation;
      String partialSentence;
      boolean punctuationIsLeading = false;
      int index = getIndexOfFirstPunctuation(message);
      // Text with no punctuation is treated as ending in ".", which the check after the word loop
      // may then drop.
      if (index == -1) {
        partialSentence = message.strip();
        punctuation = ".";
        message = "";
      } else if (index == 0) {
        int endIndex = 1;
        // A run such as "?!" or "..." is kept together as one punctuation string.
        while (endIndex < message.length() && punctuations.contains(message.charAt(endIndex))) {
          endIndex++;
        }
        punctuation = message.substring(0, endIndex);
        punctuationIsLeading = true;

        String afterPunct = message.substring(endIndex).strip();
        int nextIndex = getIndexOfFirstPunctuation(afterPunct);
        if (nextIndex == -1) {
          partialSentence = afterPunct;
          message = "";
        } else {
          partialSentence = afterPunct.substring(0, nextIndex).strip();
          message = afterPunct.substring(nextIndex).strip();
        }
      } else {
        partialSentence = message.substring(0, index).strip();

        int endIndex = index + 1;
        while (endIndex < message.length() && punctuations.contains(message.charAt(endIndex))) {
          endIndex++;
        }

        punctuation = message.substring(index, endIndex);
        message = message.substring(endIndex).strip();
      }

      // An empty chunk must give no words, because splitting "" would give one empty word.
      String[] words = partialSentence.isEmpty() ? new String[0] : partialSentence.split("\\s+");
      String finalWord = words.length > 0 ? words[words.length - 1] : "";

      // WITHIN THE PUNCTUATED PORTION...

      // Leading punctuation goes before the words
      if (punctuationIsLeading) newMessage.append(punctuation);

      // Check each word individually
      for (String word : words) {
        // Matching is case-sensitive, so "And" is abbreviated as an ordinary word rather than
        // treated as a conjunction.
        if (!conjunctions.contains(word)) {
          abbreviate(word, automaticallyCapitalize, newMessage, playerWantsNoPeriodAfterEachAbbreviation, finalWord);
        } else {
          String conjunction = word;
          if (conjunction.equals("and") && playerWantsToReplaceAndsWithAmpersands) {
            conjunction = "&";
            if (playerWantsSpacesAroundAmpersands) newMessage.append(" ").append(conjunction).append(" ");
            else newMessage.append(conjunction);
          } else {
            if (playerWantsToAbbreviateConjunctions)
              abbreviate(conjunction, automaticallyCapitalize, newMessage, playerWantsNoPeriodAfterEachAbbreviation, finalWord);
            else {
              // A space is added before the conjunction only if one is not already there, to avoid
              // double spaces.
              if (!newMessage.toString().endsWith(" ")) {
                newMessage.append(" ").append(conjunction).append(" ");
              } else {
                newMessage.append(conjunction).append(" ");
              }
            }
          }
        }
      }

      // Trailing punctuation goes after the words
      if (!punctuationIsLeading) {
        // Typed punctuation is always kept; the period given to text without any (index -1) only if
        // the player wants an automatic period.
        if (index != -1 || playerWantsAutoPeriod) newMessage.append(punctuation);
        // Each chunk that ends in punctuation is followed by a space, so the result may end with
        // one.
        newMessage.append(" ");
      }
    } while (!message.isEmpty());

    return newMessage.toString();
  }

  /**
   * Appends word to newMessage.
   *
   * This method will attempt to append the first letter of a word to the {@code StringBuilder} object newMessage. This method will only alter newMessage.
   *
   * @param word                                      the word referenced for appending. Its initial is appended to newMessage.
   * @param automaticallyCapitalize                   determines if the appended letter is in its uppercase form.
   * @param newMessage                                the {@code StringBuilder} that is being edited. The first letter from word is appended to newMessage.
   * @param playerWantsNoPeriodAfterEachAbbreviation  if enabled prevents periods from being inserted to newMessage.
   * @param finalWord                                 the final word of the current sentence fragment. This is ignored unless playerWantsNoPeriodAfterEachAbbreviation is disabled.
   */
  private void abbreviate(String word, boolean automaticallyCapitalize, StringBuilder newMessage, boolean playerWantsNoPeriodAfterEachAbbreviation, String finalWord) {
    // Guards against empty words so substring(0, 1) cannot throw.
    if (word == null || word.isEmpty()) return;

    String initial = word.substring(0, 1);
    if (automaticallyCapitalize) initial = initial.toUpperCase();
    newMessage.append(initial);
    // The check compares text, not position, so any word equal to the final word gets no period:
    // "go go" becomes "G.G".
    if (!playerWantsNoPeriodAfterEachAbbreviation && !word.equals(finalWord))
      newMessage.append(".");
  }
}
