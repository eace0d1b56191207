package com.jalrovik.addy.webapi;

/**
 * This class contains the request urls of the web service.
 */
public class RequestURL {

   public static final String BASE_URL = "https://www.diary-service.example/webservice.php?";
   /**
    * Endpoint names are appended right after BASE_URL's trailing "?", so it must stay.
    */
   public static final String SIGN_IN = BASE_URL+"login.json";
   public static final String SIGN_UP = BASE_URL+"sign_up.json";

}
