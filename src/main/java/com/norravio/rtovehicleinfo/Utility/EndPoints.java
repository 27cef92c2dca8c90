/*
 * Holds the server base URL as a public static field; it is not final, so any code can reassign
 * it.
 */
package com.norravio.rtovehicleinfo.Utility;

public class EndPoints {


    public static String BASE_URL = "http://203.0.113.10/artwork_translator/api/";


}
