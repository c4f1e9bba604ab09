// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portletmodel;

import com.ibm.portal.ObjectID;

public interface CommunicationEndpoint {
    String getName();

    ObjectID getObjectID();
}
