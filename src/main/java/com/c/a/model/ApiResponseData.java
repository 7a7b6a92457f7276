/*
 * Carries the data object of a reply: a global id and a check flag.
 */
package com.c.a.model;

public final class ApiResponseData {

        public String globalId;

        public boolean checkResult;
    }
