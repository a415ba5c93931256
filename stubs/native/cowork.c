/*
 * Stand-in for the native agent engine libcowork (stubs/): a device/engine stand-in with no network.
 * It keeps the service state, the camera name and the chosen capture capability, and offers two
 * capture capabilities.
 */
#include <jni.h>
#include <string.h>

static int in_service = 0;
static char camera_name[256] = "";
static int chosen_width = 0, chosen_height = 0, chosen_fps = 0;

static const int capabilities[][3] = { { 640, 480, 15 }, { 320, 240, 30 } };

JNIEXPORT jboolean JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jNativeInit(JNIEnv *env, jobject self, jobject context) {
	in_service = 0;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jIsInService(JNIEnv *env, jobject self) {
	return in_service ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jStopAgent(JNIEnv *env, jobject self) {
	in_service = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jStartAgent(JNIEnv *env, jobject self,
		jstring host, jint port, jstring login, jstring password, jstring role, jstring account,
		jstring display, jstring extra, jstring flag) {
	in_service = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jSetCameraDeviceName(JNIEnv *env, jobject self, jstring name) {
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	strncpy(camera_name, chars, sizeof(camera_name) - 1);
	(*env)->ReleaseStringUTFChars(env, name, chars);
	return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jGetCaptureCapabilities(JNIEnv *env, jobject self) {
	jclass cls = (*env)->FindClass(env, "org/webrtc/videoengine/CaptureCapabilityAndroid");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
	jfieldID fa = (*env)->GetFieldID(env, cls, "width", "I");
	jfieldID fb = (*env)->GetFieldID(env, cls, "height", "I");
	jfieldID fc = (*env)->GetFieldID(env, cls, "maxFPS", "I");
	int n = sizeof(capabilities) / sizeof(capabilities[0]);
	jobjectArray result = (*env)->NewObjectArray(env, n, cls, NULL);
	for (int i = 0; i < n; i++) {
		jobject cap = (*env)->NewObject(env, cls, init);
		(*env)->SetIntField(env, cap, fa, capabilities[i][0]);
		(*env)->SetIntField(env, cap, fb, capabilities[i][1]);
		(*env)->SetIntField(env, cap, fc, capabilities[i][2]);
		(*env)->SetObjectArrayElement(env, result, i, cap);
	}
	return result;
}

JNIEXPORT jint JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jSetCaptureCapability(JNIEnv *env, jobject self, jobject cap, jboolean open) {
	jclass cls = (*env)->GetObjectClass(env, cap);
	chosen_width = (*env)->GetIntField(env, cap, (*env)->GetFieldID(env, cls, "width", "I"));
	chosen_height = (*env)->GetIntField(env, cap, (*env)->GetFieldID(env, cls, "height", "I"));
	chosen_fps = (*env)->GetIntField(env, cap, (*env)->GetFieldID(env, cls, "maxFPS", "I"));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_selmelin_cowork_AxIMAndroidAPI_jShowRemoteRenderer(JNIEnv *env, jobject self, jobject view, jboolean external) {
	return 0;
}
