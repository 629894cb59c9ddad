/* native-lib: the values PNEApp reads through JNI. API_URL and ZENDER_NONCE come from the build (pom.xml). */
#include <jni.h>

#ifndef API_URL
#define API_URL "http://localhost:8089/"
#endif
#ifndef ZENDER_NONCE
#define ZENDER_NONCE "dly-zn-5d2c7a"
#endif

#define JNI_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_lanrilin_daily_PNEApp_##name(JNIEnv *env, jobject app) { \
        return (*env)->NewStringUTF(env, value); \
    }

JNI_STRING(JNIApiUrl, API_URL)
JNI_STRING(JNIPREF, "daily_prefs")
JNI_STRING(JNISALT, "d41ly-s4lt-k3y")
JNI_STRING(JNIZenderNounce, ZENDER_NONCE)
/* slot prizes: points and how many times each stands in the day's pool (10 cards a day) */
JNI_STRING(JNISLS, "{\"slots\":[{\"points\":10,\"time\":4},{\"points\":25,\"time\":3},"
                   "{\"points\":50,\"time\":2},{\"points\":100,\"time\":1}]}")
/* payouts for PayPal and Amazon Pay (dollars) */
JNI_STRING(JNISPI1, "[{\"payout\":\"$2\",\"creditString\":\"200000\",\"crdt\":200000},"
                    "{\"payout\":\"$5\",\"creditString\":\"500000\",\"crdt\":500000},"
                    "{\"payout\":\"$10\",\"creditString\":\"1000000\",\"crdt\":1000000}]")
/* payouts for Paytm (rupees) */
JNI_STRING(JNISPI2, "[{\"payout\":\"\\u20B9150\",\"creditString\":\"200000\",\"crdt\":200000},"
                    "{\"payout\":\"\\u20B9375\",\"creditString\":\"500000\",\"crdt\":500000},"
                    "{\"payout\":\"\\u20B9750\",\"creditString\":\"1000000\",\"crdt\":1000000}]")
