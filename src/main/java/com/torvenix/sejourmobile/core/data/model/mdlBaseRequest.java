/*
 * Common request fields that specific requests inherit; for example, mdlCancelTicketRequest adds a
 * ticket id.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlBaseRequest {
    private int RecID;
    private String Sender;
    /**
     * The explicit 0 matches Java's int default; RecID and GuideID also start at 0, and Sender
     * starts as null.
     */
    private int TerminalID = 0;
    private int GuideID;

    public mdlBaseRequest() {

    }

    public int getRecID() {
        return RecID;
    }

    /**
     * Unlike the other setters, this one returns the object, typed as mdlBaseRequest, so a chain
     * that starts here loses the subclass type.
     */
    public mdlBaseRequest setRecID(int recID) {
        RecID = recID;
        return this;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public int getTerminalID() {
        return TerminalID;
    }

    public void setTerminalID(int terminalID) {
        TerminalID = terminalID;
    }

    public int getGuideID() {
        return GuideID;
    }

    public void setGuideID(int guideID) {
        GuideID = guideID;
    }
}
