// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portletmodel;

import com.ibm.portal.IterableListModel;

public interface CommunicationEndpointProvider {
    IterableListModel getSources();

    IterableListModel getTargets();
}
