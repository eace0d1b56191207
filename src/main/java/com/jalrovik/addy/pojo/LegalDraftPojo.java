/*
 * Mutable record with one getter and one setter per field and only the implicit no-argument
 * constructor, so each field is null until it is set.
 */
package com.jalrovik.addy.pojo;

public class LegalDraftPojo {
    /**
     * These fields are package-private, reachable directly by any class in com.jalrovik.addy.pojo
     * without going through the setters.
     */
    String upload_doc_id;
    String parent_doc_id;
    /**
     * doc_auto_id and the other ids are Strings, so equality checks need equals, and sorting by
     * number needs parsing.
     */
    String doc_auto_id;
    String file_title;
    String file_path;
    String flag;
    String parent_type;
    String child_type;

    public String getUpload_doc_id() {
        return upload_doc_id;
    }
    public void setUpload_doc_id(String upload_doc_id) {
        this.upload_doc_id = upload_doc_id;
    }
    public String getParent_doc_id() {
        return parent_doc_id;
    }
    public void setParent_doc_id(String parent_doc_id) {
        this.parent_doc_id = parent_doc_id;
    }
    public String getDoc_auto_id() {
        return doc_auto_id;
    }
    public void setDoc_auto_id(String doc_auto_id) {
        this.doc_auto_id = doc_auto_id;
    }
    public String getFile_title() {
        return file_title;
    }
    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }
    /**
     * Returned exactly as stored; no path normalisation or existence check happens here.
     */
    public String getFile_path() {
        return file_path;
    }
    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getParent_type() {
        return parent_type;
    }
    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }
    public String getChild_type() {
        return child_type;
    }
    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }
}
