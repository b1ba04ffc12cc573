/*
 * Marker interface with no methods; implementers only take on Serializable.
 */
package com.bradanix.bradanix.model.feed;

import java.io.Serializable;

public interface Feed extends Serializable{

}
