// Stand-in for update-app (com.vector.update_app.UpdateAppBean): the new version as the update
// check's JSON gives it (Gson fills the fields by these names; UpdateAppManager reads them).
package com.vector.update_app;

public class UpdateAppBean {
    /** "Yes" when there is a version to update to. */
    String update;
    String new_version;
    String apk_file_url;
    String update_log;
    String target_size;
    /** A forced update: its dialog cannot be put off. */
    boolean constraint;
}
