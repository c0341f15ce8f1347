// Stand-in for the Baidu Frontia SDK's application class, which can't be had: a plain
// android.app.Application with nothing added. No network.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
