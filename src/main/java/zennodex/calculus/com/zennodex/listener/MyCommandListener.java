/*
 * Empty class that declares no fields, methods or supertypes beyond Object.
 */
package zennodex.calculus.com.zennodex.listener;

public class MyCommandListener {
}
