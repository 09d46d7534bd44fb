/*
 * Wraps the update library's UpdateAppBean found under the data key.
 */
package lande.com.hxsjw.bean;

import com.vector.update_app.UpdateAppBean;

/**
 * 检查更新的返回
 */
public class UpdateBean {
    private UpdateAppBean data;

    public UpdateAppBean getData() {
        return data;
    }
}
