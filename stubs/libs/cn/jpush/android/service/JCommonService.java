// Stand-in for JPush (cn.jpush.android.service.JCommonService): the service an app subclasses to keep the
// push connection; here it holds no connection and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
