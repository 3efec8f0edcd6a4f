/*
 * Holds the four strings of one feedback submission (the message, a contact, an app name and an
 * app version name) as a mutable bean. The constructor sets all four at once, each getter and
 * setter reads or replaces one of them, and toString prints them all.
 */
package com.sm.applock.api;

public class FeedBackRequest {

    private String FeedbackContent;
    private String FeedbackContact;
    private String FeedbackAppName;
    private String FeedbackAppVName;

    /**
     * No argument is checked, so any field may be null; toString then prints the word null between
     * the quotes.
     */
    public FeedBackRequest(String FeedbackContent, String FeedbackContact, String FeedbackAppName, String FeedbackAppVName) {
        this.FeedbackContent = FeedbackContent;
        this.FeedbackContact = FeedbackContact;
        this.FeedbackAppName = FeedbackAppName;
        this.FeedbackAppVName = FeedbackAppVName;
    }

    public String getFeedbackContent() {
        return FeedbackContent;
    }

    public void setFeedbackContent(String FeedbackContent) {
        this.FeedbackContent = FeedbackContent;
    }

    public String getFeedbackContact() {
        return FeedbackContact;
    }

    public void setFeedbackContact(String FeedbackContact) {
        this.FeedbackContact = FeedbackContact;
    }

    public String getFeedbackAppName() {
        return FeedbackAppName;
    }

    public void setFeedbackAppName(String FeedbackAppName) {
        this.FeedbackAppName = FeedbackAppName;
    }

    public String getFeedbackAppVName() {
        return FeedbackAppVName;
    }

    public void setFeedbackAppVName(String FeedbackAppVName) {
        this.FeedbackAppVName = FeedbackAppVName;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, each wrapped in single quotes, so an empty string
        // shows as '' and a null shows as 'null'.
        return "FeedBackRequest{" +
                "FeedbackContent='" + FeedbackContent + '\'' +
                ", FeedbackContact='" + FeedbackContact + '\'' +
                ", FeedbackAppName='" + FeedbackAppName + '\'' +
                ", FeedbackAppVName='" + FeedbackAppVName + '\'' +
                '}';
    }
}
