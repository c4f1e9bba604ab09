// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portlet.service.model;

import com.ibm.portal.portletmodel.admin.AdminPortletModel;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

public interface PortletModelProvider {
    AdminPortletModel getAdminPortletModel(PortletRequest request, PortletResponse response);
}
