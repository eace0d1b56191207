/*
 * Wraps the operations of one web service (registration, login, user administration, holidays,
 * limitations, listings and calendar events) as blocking methods that return the server's reply
 * text. Each public method passes its arguments through encode, puts them into a GET query string
 * with a fixed service_type, and hands that URL to downloadFromServer; most also log the URL, with
 * the password value masked where one is sent. downloadFromServer runs one request at a time
 * across all instances, accepts only status 200, reads the body through convertStreamToString and
 * returns null when there is no body. Each caller turns that null into an empty string. Network,
 * status and read failures reach the caller as ApiException.
 */
package com.jalrovik.addy.webapi;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ServiceCall {
	
	/**
	 * Only this status counts as success; any other code, including other 2xx codes such as 204,
	 * makes downloadFromServer throw.
	 */
	private static final int HTTP_STATUS_OK = 200;
	/**
	 * Read timeout in milliseconds, passed to setSoTimeout: 800000 ms allows 800 seconds of
	 * silence on the socket before a read fails.
	 */
	public static final int SOCKET_TIME_OUT=800000;
	/**
	 * Connect timeout in milliseconds: 500000 ms gives the server 500 seconds to accept the
	 * connection.
	 */
	public static final int CONNECTION_TIME_OUT=500000;
	private static final String logTag = "ServiceCall";
	private String currentDate;
	String finalURL;
	
	
	
	 /**
	  * The single checked failure type of this class; the two-argument form keeps the underlying
	  * cause, as encode and downloadFromServer use it.
	  */
	 public static class ApiException extends Exception {
	        	private static final long serialVersionUID = 1L;
	        	public ApiException(String msg) {
	            super(msg);
	        }
	        public ApiException(String msg,Throwable thr) {
	            super(msg,thr);
	        }
	    }
	 
	 	private Context mContext;
		 public ServiceCall(Context context) {
	        this.mContext =context;
	    }

		// Encodes one query value, so that text such as "a&b=c" or "100%" reaches the server as typed.
		private static String encode(String value) throws ApiException {
			try {
				// String.valueOf turns a null argument into the text null, so a missing value is
				// sent as those four letters instead of throwing. UTF-8 escaping turns a space
				// into + and & into %26, e.g. "a&b" becomes "a%26b".
				return URLEncoder.encode(String.valueOf(value), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run;
				// it turns the checked exception into ApiException.
				throw new ApiException("Cannot encode a request value", e);
			}
		}

		// Hides the password value of a request URL before it is logged.
		private static String maskPassword(String url) {
			// The pattern stops at the next raw &. Because encode turns any & inside the password
			// into %26, the whole value is hidden: password=a%26b&x=1 becomes password=***&x=1. A
			// null URL is returned as null.
			return url == null ? null : url.replaceAll("password=[^&]*", "password=***");
		}

		/**
		 * Registers an account with parent_id=0, subscription=1 and no_of_users=5 fixed in the
		 * URL. name, Adress and companyName must not be null, because replaceAll is called on them
		 * before encoding.
		 */
		public String SignupService(String name,String Mobile,String Email,String Password,String Adress,String companyName,String UserName) throws ApiException {
			  String finalURL;
			  System.out.println("Name in Service :"+name+Adress);
			  // Each run of whitespace becomes one underscore before encoding, e.g. "12  Main St"
			  // becomes "12_Main_St", so these values reach the server without spaces or + signs.
			  String nameWithoutSpace=name.replaceAll("\\s+", "_");
			  String AdressWithoutSpace=Adress.replaceAll("\\s+", "_");
			  String  mResponce;
			  
			  System.out.println("Name after space removed in Service :"+nameWithoutSpace+"\n"+AdressWithoutSpace);
			  
		      finalURL = "http://api.casebook.example/webservice.php?service_type=user_registration&parent_id=0&name="+encode(nameWithoutSpace)+"&mobile="+encode(Mobile)+"&subscription=1&username="+encode(UserName)+"&email="+encode(Email)+"&password="+encode(Password)+"&company_name="+encode(companyName.replaceAll("\\s+", "_"))+"&address="+encode(AdressWithoutSpace)+"&no_of_users=5";
			       Log.d(logTag, "finalURL " + maskPassword(finalURL));
				   mResponce = downloadFromServer(finalURL);
				   Log.d(logTag, "just call response "+mResponce);
				    // downloadFromServer returns null when the reply has no body; turning that
				    // into an empty string lets callers parse the result without a null check.
				    if(mResponce == null){
				    	mResponce = "";}
				  return mResponce;
			}
			
/**
 * Sends the credentials with id as the type parameter and returns the reply text as is, without
 * checking whether the login succeeded.
 */
public String LoginWebService(String userName,String Password,String id) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=login&type="+encode(id)+"&username="+encode(userName)+"&password="+encode(Password);
      Log.d(logTag, "finalURL "+ maskPassword(finalURL));
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
	}

	
/**
 * search_value, limit_value and search go to search_val, limit_val and search changed only by
 * encoding, so the server decides what they mean.
 */
public String AllHoliDaysWebService(String search_value,String limit_value,String search,String userid) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=holi_listng&search_val="+encode(search_value)+"&limit_val="+encode(limit_value)+"&search="+encode(search)+"&user_id="+encode(userid);
     Log.d(logTag, "finalURL "+ finalURL);
     String mResponce = downloadFromServer(finalURL);
     Log.d(logTag, "just call response "+mResponce);
     if(mResponce == null){
     mResponce = "";
     }	
	 return mResponce;
	}
			
/**
 * Same query shape as AllHoliDaysWebService, but service_type user_listng asks for the user list
 * instead of holidays.
 */
public String AdminListing(String search_value,String limit_value,String search,String userid) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=user_listng&search_val="+encode(search_value)+"&limit_val="+encode(limit_value)+"&search="+encode(search)+"&user_id="+encode(userid);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
}

/**
 * user_id picks the user to change. The UserName argument is sent as the name parameter, not as
 * username, and the password is masked in the log line.
 */
public String EditAdminUserListing(String password,String email,String mobile,String CompanyName,String UserName,String user_id,String address) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=user_edit&user_id="+encode(user_id)+"&name="+encode(UserName)+"&mobile="+encode(mobile)+"&email="+encode(email)+"&password="+encode(password)+"&company_name="+encode(CompanyName)+"&address="+encode(address);
      Log.d(logTag, "finalURL "+ maskPassword(finalURL));
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
}

// value "1" activates, "2" deactivates and "3" deletes the user
public String ActiveUser(String UserId,String value) throws ApiException {
          
		        // Writes the instance field finalURL rather than a local, so the URL built here
		        // stays on this object after the call. For value "2" the request uses
		        // service_type=user_deactivation with inactive=1 and the user id in the case
		        // parameter.
		        if(value.equalsIgnoreCase("1"))
                          {
                          finalURL = "http://api.casebook.example/webservice.php?service_type=user_activation&active=1&case="+encode(UserId);
                           }
                         else if(value.equalsIgnoreCase("2"))
               {
               finalURL = "http://api.casebook.example/webservice.php?service_type=user_deactivation&inactive=1&case="+encode(UserId);
               }
                else if(value.equalsIgnoreCase("3"))
               {
               finalURL = "http://api.casebook.example/webservice.php?service_type=user_deletation&delete=1&case="+encode(UserId);
               }
                         
                         Log.d(logTag, "finalURL "+ finalURL);
                        String mResponce = downloadFromServer(finalURL);
                         Log.d(logTag, "just call response "+mResponce);
          if(mResponce == null){
                         mResponce = "";
                         }     
   return mResponce;
}

               
               
/**
 * search_val, limit_val and search are sent empty, so only user_id narrows the limitation list.
 */
public String LimitationList(String userid) throws ApiException {
	String  finalURL;
	  
     finalURL = "http://api.casebook.example/webservice.php?service_type=limit_listng&search_val=&limit_val=&search=&user_id="+encode(userid);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
}
		
/**
 * Fixes subscription=0 and sends a from_date/to_date range, where SignupService fixes
 * subscription=1. No whitespace is replaced here, so spaces go out encoded as +.
 */
public String AddUser(String userId,String username,String passwrd,String email,String companyName,String address,String fromDate,String endDate,String name,String mobile) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=user_addition&user_id="+encode(userId)+"&subscription=0&from_date="+encode(fromDate)+"&to_date="+encode(endDate)+"&name="+encode(name)+"&mobile="+encode(mobile)+"&password="+encode(passwrd)+"&username="+encode(username)+"&email="+encode(email)+"&company_name="+encode(companyName)+"&address="+encode(address);

      Log.d(logTag, "finalURL "+ maskPassword(finalURL));
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
}
	
/**
 * Only the email address is sent; the server decides what a forgotten-password request does.
 */
public String ForgotPassWebService(String Email) throws ApiException {
String  finalURL;
  
     finalURL = "http://api.casebook.example/webservice.php?service_type=forgot_password&forgot_email="+encode(Email);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }	
	  return mResponce;
	}
			
/**
 * static synchronized locks on the class, so two ServiceCall objects on different threads still
 * wait for each other and only one request is in flight. A new DefaultHttpClient is created for
 * each call and shut down in the finally block below.
 */
protected synchronized static String downloadFromServer(String requestURL) throws ApiException {
		String retval = null;
		Log.d(logTag, "Fetching " + maskPassword(requestURL));
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), SOCKET_TIME_OUT);
        
        HttpGet httpGet = new HttpGet(requestURL);
        try{ 
        	// execute blocks until the status line and headers arrive or one of the timeouts above
        	// expires.
        	HttpResponse responce = httpClient.execute(httpGet);
        	Log.d(logTag, "response " + responce);
            StatusLine status = responce.getStatusLine();
            if (status.getStatusCode() != HTTP_STATUS_OK) {
                // The catch below also catches this ApiException and wraps it again, so the caller
                // sees a message starting with "Problem connecting to the server" and followed by
                // the status line.
                throw new ApiException("Invalid response from the server "
                        + status.toString());
            }
            HttpEntity entity = responce.getEntity();
            // Without an entity, retval stays null, and every public method replaces that null
            // with an empty string.
            if (entity != null){
            	InputStream instream = null;
	            try{
					
		             instream = entity.getContent();
		             retval = convertStreamToString(instream);
	            } finally {
	                // Runs even when conversion threw, so the stream is closed and the entity
	                // consumed before the exception leaves this block.
	                if (instream != null){
	                    instream.close();
	                }
	                entity.consumeContent();
	            }	
            }
        }catch (Exception e) {
            // Every failure in the try block becomes one ApiException that keeps the cause,
            // including an IOException from reading and the status error above.
            throw new ApiException("Problem connecting to the server "
                    + e.getMessage(), e);
        } finally {
            // Closes this call's connection, also when the status was not 200 and the body is unread.
            httpClient.getConnectionManager().shutdown();
        }
        // Either the whole body with a newline after each line, or null when the response carried
        // no entity.
        return retval;
}
	       /**
	        * Decodes with the platform default charset, because the InputStreamReader below is
	        * built without naming one.
	        */
	       private static String convertStreamToString(InputStream is) throws IOException {
		        /*
		         * To convert the InputStream to String we use the
		         * BufferedReader.readLine() method. We iterate until the
		         * BufferedReader return null which means there's no more data to
		         * read. Each line will appended to a StringBuilder and returned
		         * as String.
		         */
		        BufferedReader reader = new BufferedReader(new InputStreamReader(
		                is));
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        try {
		            while ((line = reader.readLine()) != null) {
		                // readLine strips a trailing \r\n, \n or \r and a newline is appended
		                // after each line, so the body a\r\nb becomes "a\nb\n" and an empty body
		                // gives "".
		                sb.append(line + "\n");
		            }
		        } catch (IOException e) {
		            e.printStackTrace();
		            // A body cut off while reading is a failed call, not a shorter answer.
		            throw e;
		        } finally {
		            try {
		                // The stream is closed whether reading succeeded or not. A failure while
		                // closing is only printed, so it cannot replace the result or the read
		                // error.
		                is.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		        // The whole body is also logged at info level under the tag Response, before it is
		        // returned.
		        Log.i("Response", sb.toString());
		        return sb.toString();
		    }
	         

/**
 * Hactive is sent as the active value and caseid as case; the reply is returned without
 * interpretation.
 */
public String HoliDayActivationWebService(String Hactive,String caseid) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=holi_activation&active="+encode(Hactive)+"&case="+encode(caseid);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * Sends inactive=1 with caseid as the case parameter.
 */
public String HoliDayDeactivationWebService(String Hactive,String caseid) throws ApiException {
               String  finalURL;
               finalURL = "http://api.casebook.example/webservice.php?service_type=holi_deactivation&inactive=1&case="+encode(caseid);
                Log.d(logTag, "finalURL "+ finalURL);
                String mResponce = downloadFromServer(finalURL);
                Log.d(logTag, "just call response "+mResponce);
                if(mResponce == null){
                    mResponce = "";
                    }
                return mResponce;
}
/**
 * Unlike the deactivation call, the delete value comes from Hactive, so the caller chooses what is
 * sent as delete.
 */
public String HoliDeleteWebService(String Hactive,String caseid) throws ApiException {
               String  finalURL;
               finalURL = "http://api.casebook.example/webservice.php?service_type=holi_deletation&delete="+encode(Hactive)+"&case="+encode(caseid);
                Log.d(logTag, "finalURL "+ finalURL);
                String mResponce = downloadFromServer(finalURL);
                Log.d(logTag, "just call response "+mResponce);
                if(mResponce == null){
                    mResponce = "";
                    }
                return mResponce;
}

/**
 * holidayFrom and holidayTo are sent as given text; no date parsing or checking happens here.
 */
public String AddHoliday(String userId,String holidayName,String holidayFrom,String holidayTo,String courtType,String Notes) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=holi_addition&court_type="+encode(courtType)+"&user_id="+encode(userId)+"&holi_name="+encode(holidayName)+"&holi_from="+encode(holidayFrom)+"&holi_to="+encode(holidayTo)+"&note="+encode(Notes);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * holiAutoId picks the holiday record, and the same fields as AddHoliday follow with user_id.
 */
public String HolidayEditService(String userid,String holiAutoId,String holidayName,String holidayFrom,String holidayTo,String courtType,String Notes) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=holi_edit&holi_auto_id="+encode(holiAutoId)+"&user_id="+encode(userid)+"&court_type="+encode(courtType)+"&holi_name="+encode(holidayName)+"&holi_from="+encode(holidayFrom)+"&holi_to="+encode(holidayTo)+"&note="+encode(Notes);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * Unlike the holiday and user listings, no user_id is sent with this listing.
 */
public String BareActService(String search,String limit,String searchcase) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=bare_act_listng&search_val="+encode(search)+"&limit_val="+encode(limit)+"&search="+encode(searchcase);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * Same three parameters as BareActService, with service_type legal_draft_listng.
 */
public String LegalDraftServices(String search,String limit,String searchcase) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=legal_draft_listng&search_val="+encode(search)+"&limit_val="+encode(limit)+"&search="+encode(searchcase);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * active=1 is fixed, so the only input is the record id sent as case.
 */
public String LimitationActivationWebService(String Hcaseid) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=limit_activation&active=1&case="+encode(Hcaseid);
      Log.d(logTag, "finalURL "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * inactive=1 is fixed and the record id goes in the case parameter.
 */
public String LimitationDeactivationWebService(String Lcaseid) throws ApiException {
               String  finalURL;
               finalURL = "http://api.casebook.example/webservice.php?service_type=limit_deactivation&inactive=1&case="+encode(Lcaseid);
                Log.d(logTag, "finalURL "+ finalURL);
                String mResponce = downloadFromServer(finalURL);
                Log.d(logTag, "just call response "+mResponce);
                if(mResponce == null){
                    mResponce = "";
                    }
                return mResponce;
}

/**
 * delete=1 is fixed here, unlike HoliDeleteWebService, where the caller supplies the flag.
 */
public String LimitationDeleteWebService(String Lcaseid) throws ApiException {
               String  finalURL;
               finalURL = "http://api.casebook.example/webservice.php?service_type=limit_deletation&delete=1&case="+encode(Lcaseid);
                Log.d(logTag, "finalURL "+ finalURL);
                String mResponce = downloadFromServer(finalURL);
                Log.d(logTag, "just call response "+mResponce);
                if(mResponce == null){
                    mResponce = "";
                    }
                return mResponce;
}

public String addLimitation(String userid,String limitDate,String limitCount) throws ApiException {
String  finalURL;
     finalURL = "http://api.casebook.example/webservice.php?service_type=limit_addition&user_id="+encode(userid)+"&limit_date="+encode(limitDate)+"&limit_count="+encode(limitCount);
      // The word Limitation in this log line tells this request apart from the other finalURL
      // lines in the log.
      Log.d(logTag, "finalURL Limitation "+ finalURL);
      String mResponce = downloadFromServer(finalURL);
      Log.d(logTag, "just call response "+mResponce);
      if(mResponce == null){
      mResponce = "";
      }
      return mResponce;
}

/**
 * Shares service_type limit_edit with limitationEdit but sends no user_id, only limit_auto_id,
 * date and count.
 */
public String EditLimit(String caseid,String limitDate,String limitCount) throws ApiException {
               String  finalURL;
               finalURL = "http://api.casebook.example/webservice.php?service_type=limit_edit&limit_auto_id="+encode(caseid)+"&limit_date="+encode(limitDate)+"&limit_count="+encode(limitCount);
                Log.d(logTag, "finalURL "+ finalURL);
                String mResponce = downloadFromServer(finalURL);
                Log.d(logTag, "just call response "+mResponce);
                if(mResponce == null){
                    mResponce = "";
                    }
                return mResponce;
}

public String viewCaseList(String byDate,String caseNo ,String courtType,String byFillingDate,String userid) throws ApiException {
String  finalURL;
// Filters events by date, case number, court type and filing date; search_val, limit_val and
// search go out empty.
finalURL = "http://api.casebook.example/webservice.php?service_type=event_listing&by_date="+encode(byDate)+"&case_no="+encode(caseNo)+"&court_type="+encode(courtType)+"&by_filling_date="+encode(byFillingDate)+"&search_val=&user_id="+encode(userid)+"&limit_val=&search=";
     Log.d(logTag, "finalURL "+ finalURL);
     String mResponce = downloadFromServer(finalURL);
     Log.d(logTag, "just call response "+mResponce);
     if(mResponce == null){
     mResponce = "";
     }
     return mResponce;
}
public String editNextDate(String eventID ,String userid ,String nextDate,String description) throws ApiException {
String  finalURL;
// Sends the full edit_calender_event parameter set, with every field empty except event_id,
// user_id, next_date and description.
finalURL = "http://api.casebook.example/webservice.php?service_type=edit_calender_event&event_id="+encode(eventID)+"&user_id="+encode(userid)+"&status_id=&file_no=&case_no=&title=&engaged_for=&court_type=&judge_name=&court_room_no=&opposite_counsel=&client_name=&client_number=&client_address=&case_stage=&date_of_filing=&previous_date=&next_date="+encode(nextDate)+"&description="+encode(description)+"&date_add=&grap_cal_date=";
     Log.d(logTag, "finalURL "+ finalURL);
     String mResponce = downloadFromServer(finalURL);
     Log.d(logTag, "just call response "+mResponce);
     if(mResponce == null){
     mResponce = "";
     }
     return mResponce;
}
public String limitationEdit(String userid,String limitDate,String limitCount ,String Limitauto_id) throws ApiException {
String  finalURL;
// Like EditLimit, but it also sends user_id, and the record id comes last as limit_auto_id.
finalURL = "http://api.casebook.example/webservice.php?service_type=limit_edit&user_id="+encode(userid)+"&limit_date="+encode(limitDate)+"&limit_count="+encode(limitCount)+"&limit_auto_id="+encode(Limitauto_id);
     Log.d(logTag, "finalURL "+ finalURL);
     String mResponce = downloadFromServer(finalURL);
     Log.d(logTag, "just call response "+mResponce);
     if(mResponce == null){
     mResponce = "";
     }
     return mResponce;
}

public String addEvent(String fileNo,String caseNo,String title,String engagedFor,String courtType,String judageName,
	String courtRoomNo,String OP_Counsel,String clientName,String ClientNumber,String clientAddress,String caseStage,String dateofFiling,String previousDate,
	String nextDate,String notes,String userid,String dateAdded) throws ApiException{
	//user_id,status_id,file_no,case_no,title,engaged_for,court_type,judge_name,court_room_no,opposite_counsel,client_name,client_number,client_address,case_stage,date_of_filing,previous_date,next_date,description,date_add,grap_cal_date
	String finalURL;
	
   // status_id is fixed at 1, and dateAdded fills both date_add and grap_cal_date. Unlike the
   // other methods, this URL is not logged before it is sent.
   finalURL = "http://api.casebook.example/webservice.php?service_type=add_calender_event&user_id="+encode(userid)+"&status_id=1&file_no="+encode(fileNo)+"&case_no="+encode(caseNo)+"&title="+encode(title)+"&engaged_for="+encode(engagedFor)+"&court_type="+encode(courtType)+"&judge_name="+encode(judageName)+"&court_room_no="+encode(courtRoomNo)+"&opposite_counsel="+encode(OP_Counsel)+"&client_name="+encode(clientName)+"&client_number="+encode(ClientNumber)+"&client_address="+encode(clientAddress)+"&case_stage="+encode(caseStage)+"&date_of_filing="+encode(dateofFiling)+"&previous_date="+encode(previousDate)+"&next_date="+encode(nextDate)+"&description="+encode(notes)+"&date_add="+encode(dateAdded)+"&grap_cal_date="+encode(dateAdded);

	      String mResponce = downloadFromServer(finalURL);
	      Log.d(logTag, "just call response "+mResponce);
	      if(mResponce == null){
	      mResponce = "";
	      }	
		  return mResponce;  
}
		
	    
}
