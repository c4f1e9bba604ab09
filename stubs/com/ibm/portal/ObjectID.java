// Stand-in for WebSphere Portal's API.
package com.ibm.portal;

public interface ObjectID {
}
