/*
 * Lets the caller hand in an identifier string through getOAID.
 */
package com.draletec.identity;

public interface OaidSource {
  String getOAID();
}
