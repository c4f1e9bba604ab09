// Stand-in for WebSphere Portal's API.
package com.ibm.wps.services.identification;

import com.ibm.portal.identification.Identification;

import portalstandin.StandInPortal;

public class IdentificationMgr {
    public static Identification getIdentification() {
        // Deserializing only passes the string to StandInPortal.Id's constructor, rather than to
        // the portal's identification service.
        return StandInPortal.Id::new;
    }
}
