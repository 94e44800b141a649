/*
 * Login reply fields: an error flag and message plus a token and its type, none of them guarded
 * against null.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlAuthenticationResponse {
    /**
     * Defaults to false, so a reply that omits this field reads as no error.
     */
    private boolean Error;
    private String ErrorMsg;
    private String Token;
    private String TokenType;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTokenType() {
        return TokenType;
    }

    public void setTokenType(String tokenType) {
        TokenType = tokenType;
    }

    public boolean isError() {
        return Error;
    }

    public void setError(boolean error) {
        Error = error;
    }
}
