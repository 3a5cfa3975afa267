/*
 * Declares an empty class with no fields, methods or supertype.
 */
package zennodex.calculus.com.zennodex.service.gcm;

public class MyInstanceIDListenerService {
}
