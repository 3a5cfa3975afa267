/*
 * An empty class with no fields or methods; it adds no behaviour.
 */
package zennodex.calculus.com.zennodex.foody.spring;

public class SpringMobile {
}
