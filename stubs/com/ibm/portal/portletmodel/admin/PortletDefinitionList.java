// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portletmodel.admin;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ObjectID;
import com.ibm.portal.portletmodel.PortletDefinition;

public interface PortletDefinitionList extends IterableListModel {
    PortletDefinition getPortletDefinition(ObjectID id);
}
