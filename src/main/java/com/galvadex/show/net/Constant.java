/*
 * Holds the API base address and the single endpoint derived from it.
 */
package com.galvadex.show.net;

public class Constant {

    public static final String BASE_URL = "http://api.showapp.example/";
    public static final String URL = BASE_URL + "Api/index";
}
