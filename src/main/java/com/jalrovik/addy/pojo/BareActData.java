/*
 * Mutable holder with a getter and a setter per field and no declared constructor, so every value
 * starts null until its setter runs.
 */
package com.jalrovik.addy.pojo;

public class BareActData {
    /**
     * These fields are package-private, so classes in the same package can read or write them
     * directly and bypass the setters.
     */
    String upload_bareact_id;
    String parent_type_id;
    /**
     * Ids are held as Strings, so comparing two of them takes equals rather than ==, and ordering
     * them by number needs parsing first.
     */
    String act_type_auto_id;
    String file_title;
    String file_path;
    /**
     * Stored as whatever text is set; nothing here checks or limits its values.
     */
    String flag;
    String parent_type;
    String child_type;

    public String getUpload_bareact_id() {
        return upload_bareact_id;
    }
    public void setUpload_bareact_id(String upload_bareact_id) {
        this.upload_bareact_id = upload_bareact_id;
    }
    public String getParent_type_id() {
        return parent_type_id;
    }
    public void setParent_type_id(String parent_type_id) {
        this.parent_type_id = parent_type_id;
    }
    public String getAct_type_auto_id() {
        return act_type_auto_id;
    }
    public void setAct_type_auto_id(String act_type_auto_id) {
        this.act_type_auto_id = act_type_auto_id;
    }
    public String getFile_title() {
        return file_title;
    }
    public void setFile_title(String file_title) {
        this.file_title = file_title;
    }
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
