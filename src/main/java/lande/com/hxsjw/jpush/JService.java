/*
 * Subclass of JPush's JCommonService that adds nothing and inherits all of its behaviour.
 */
package lande.com.hxsjw.jpush;

import cn.jpush.android.service.JCommonService;

public class JService extends JCommonService {
}
