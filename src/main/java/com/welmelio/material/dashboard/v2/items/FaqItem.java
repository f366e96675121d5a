package com.welmelio.material.dashboard.v2.items;

/**
 * A FAQ entry: a question and its answer.
 */
public class FaqItem {

    /**
     * Fields are package-private and set only by the constructor, so an entry is fixed once built
     * unless code in this package writes them.
     */
    String question;
    String answer;

    /**
     * Constructor
     *
     * @param question The FAQ Question, represented by a string.
     * @param answer   The FAQ answer, represented by a string.
     */
    public FaqItem(String question, String answer) {
        // Either value may be null; nothing here checks, and the adapter receives whatever the
        // resource arrays held.
        this.question = question;
        this.answer = answer;
    }

    /**
     * Get FAQ Question
     *
     * @return The FAQ question, String
     */
    public String getQuestion() {
        return question;
    }

    /**
     * Get FAQ answer
     *
     * @return The FAQ answer, String
     */
    public String getAnswer() {
        return answer;
    }



}
