/*
 * Holds one case event's fields, all as strings, with a getter and setter for each except the
 * event id, which has only a setter. No value is parsed or validated when stored.
 */
package com.jalrovik.addy.pojo;

public class ViewCaseFilePojo {
    /**
     * With no getter, the event id can be read only by code in this package, through the field
     * itself.
     */
    String event_id;
    String date;
    String file_no;
    String case_no;
    String title;
    String court_type;
    String client_name;
    String client_number;
    String case_stage;
    /**
     * The filing date and the next date are kept as text exactly as given, so comparing or sorting
     * them as dates needs parsing first.
     */
    String date_of_filing;
    String next_date;
    /**
     * The status is also a string, so any check on it compares text, not numbers.
     */
    String status_id;

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getFile_no() {
        return file_no;
    }
    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }
    public String getCase_no() {
        return case_no;
    }
    public void setCase_no(String case_no) {
        this.case_no = case_no;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getCourt_type() {
        return court_type;
    }
    public void setCourt_type(String court_type) {
        this.court_type = court_type;
    }
    public String getClient_name() {
        return client_name;
    }
    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }
    public String getClient_number() {
        return client_number;
    }
    public void setClient_number(String client_number) {
        this.client_number = client_number;
    }
    public String getCase_stage() {
        return case_stage;
    }
    public void setCase_stage(String case_stage) {
        this.case_stage = case_stage;
    }
    public String getDate_of_filing() {
        return date_of_filing;
    }
    public void setDate_of_filing(String date_of_filing) {
        this.date_of_filing = date_of_filing;
    }
    public String getNext_date() {
        return next_date;
    }
    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }
    public String getStatus_id() {
        return status_id;
    }
    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }
}
