package zennodex.calculus.com.zennodex.service.gcm;

/**
 * An empty type with no superclass and no members, so it adds no behaviour.
 */
public class MyGcmListenerService {
}
