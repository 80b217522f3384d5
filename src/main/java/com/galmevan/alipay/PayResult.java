package com.galmevan.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the string PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", where
 * 9000 is paid, 8000 pending and 6001 cancelled; the result part may itself contain braces.
 */
public class PayResult {
    /**
     * The lookahead ends a value only before ";key={" or at the end, so braces inside a value stay
     * in it: "result={a{b}}" gives "a{b}".
     */
    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        while (matcher.find()) {
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(matcher.group(1))) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
