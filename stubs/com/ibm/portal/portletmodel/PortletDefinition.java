// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portletmodel;

import com.ibm.portal.ObjectID;

import java.util.Locale;

public interface PortletDefinition {
    String getTitle(Locale locale);

    ObjectID getObjectID();

    CommunicationEndpointProvider getEndpointProvider();
}
