/*
 * Stand-in for the game's native library, whose C++ is not here: it implements
 * AdsInterface.nativeOnWatchResult and logs the result through android.util.Log.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AdsInterface_nativeOnWatchResult(JNIEnv *env, jclass cls, jboolean rewarded)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "mole8"),
		(*env)->NewStringUTF(env, rewarded ? "nativeOnWatchResult true" : "nativeOnWatchResult false"));
}
