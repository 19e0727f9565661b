/*
 * Declares only native methods, so every call crosses into the shared library that the static
 * block loads. The Java side passes Android objects such as AssetManager, Context, Handler,
 * PackageManager and ApplicationInfo, together with string and int arguments, and gets back
 * whatever the native code returns.
 */
package web.apache.sax;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;

import dalvik.system.DexClassLoader;

public class TaggedContentHandler
{
    /**
     * AntiHack and Integrity are each overloaded, and each overload is resolved by its full
     * parameter list. The Handler-taking AntiHack returns nothing, while the other returns a
     * String.
     */
    public native void AntiHack(final AssetManager assets, final Context context, final Handler everifyHandler, final String logType, final String LoadType, final int isBase64, final int isEncrypt, final String folder, final String key);
	public native int Integrity(final AssetManager assets, final Context context, final Handler everifyHandler, final String logType, final String key);
    public native void CheckInstalledTool(final Handler _handler, final String packageName);
	public native String AntiHack(final AssetManager assets, final Context context, final String logType, final String LoadType, final int isBase64, final int isEncrypt, final String folder, final String key);
	public native void mau(final AssetManager assets, final Context context, final String logType);
	public native int Integrity(final AssetManager assets, final Context context, final String logType, final String LoadType, final int isBase64, final int isEncrypt);
	public native void at(final AssetManager assets, final Context context, final Handler everifyHandler, final PackageManager packageManager, final String logType, final String LoadType, final String key, final int isBase64, final int isEncrypt, final String mAssetsFolder, final String iRenameMapping, final int versionCode, final boolean isdebug);
	public native void DecryptSoWithFixedkey(ApplicationInfo applicationInfo, String key, String decryptedLibraryPath, AssetManager assetManager);
	public native String GetUDID(Context context, String SALT);
	public native DexClassLoader LoadDexWithFixedkeyInThread(final ApplicationInfo aInfo, final ClassLoader classLoader, final Context appContext, final String logType, final Handler everifyHandler, final AssetManager assets);
	public native int isEmulator();
	public native int GetStatus();
    
	/**
	 * Runs once, when the class is initialized, before any native method can be called. If the
	 * library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class cannot be
	 * used.
	 */
	static
	{
		// Load the native library that implements these methods
		System.loadLibrary("ffc297358a5ed87c3c9753543f49673f1");
	}
   
}
