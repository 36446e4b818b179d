package standin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-in for the WeChat and Weibo apps on the device. install() puts both packages into
 * Robolectric's package manager, WeChat's carrying WeChat's own signing certificate (public data of
 * the app, the value the WeChat SDK checks). weiboAnswer plays the Weibo app: it takes one share
 * request, keeps what was shared and answers with success, cancel or failure.
 */
public class ShareApps {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** What the Weibo app received last. */
    public static String weiboText;
    public static byte[] weiboImage;

    public static void install() {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(app(WECHAT_PACKAGE, new Signature(WECHAT_CERT)));
        pm.installPackage(app(WbSdk.WEIBO_PACKAGE, null));
    }

    private static PackageInfo app(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signature == null ? null : new Signature[]{signature};
        return info;
    }

    /** errCode: WbShareHandler.ERR_OK, ERR_CANCEL or ERR_FAIL, the user's choice in the app. */
    public static Intent weiboAnswer(Intent request, int errCode) {
        if (!WbSdk.WEIBO_PACKAGE.equals(request.getPackage()) || !WbShareHandler.ACTION_SHARE.equals(request.getAction())) {
            throw new IllegalArgumentException("not a Weibo share request: " + request);
        }
        weiboText = request.getStringExtra(WbShareHandler.EXTRA_TEXT);
        weiboImage = request.getByteArrayExtra(WbShareHandler.EXTRA_IMAGE);
        return new Intent().putExtra(WbShareHandler.EXTRA_ERR_CODE, errCode);
    }
}
