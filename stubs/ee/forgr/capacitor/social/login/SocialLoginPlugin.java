// Stand-in for the social sign-in plugin that MainActivity registers: sign-in services are not
// rebuilt here. It only gives the bridge a plugin named "SocialLogin" to register; it has no methods.
package ee.forgr.capacitor.social.login;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "SocialLogin")
public class SocialLoginPlugin extends Plugin {}
