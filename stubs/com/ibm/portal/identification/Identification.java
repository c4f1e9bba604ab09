// Stand-in for WebSphere Portal's API.
package com.ibm.portal.identification;

import com.ibm.portal.ObjectID;

public interface Identification {
    ObjectID deserialize(String serializedId);
}
