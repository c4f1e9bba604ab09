/*
 * Renders a markup-specific JSP in view mode and answers resource requests with plain delimited
 * text about portlet definitions. A request with no known content length gets every portlet
 * definition's titles and IDs. Any other request names an activity and a list of serialized
 * portlet IDs, and gets the wiring sources or targets of each of those portlets. Both paths fetch
 * the definition list through serveResourcePortletDefinitionList. The wiring path also uses the
 * shared identification instance to turn the submitted strings back into object IDs.
 */
package com.ibm.sitedesignportletproject;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ObjectID;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.portlet.service.model.PortletModelProvider;
import com.ibm.portal.portletmodel.CommunicationEndpoint;
import com.ibm.portal.portletmodel.CommunicationEndpointProvider;
import com.ibm.portal.portletmodel.PortletDefinition;
import com.ibm.portal.portletmodel.admin.AdminPortletModel;
import com.ibm.portal.portletmodel.admin.PortletDefinitionList;
import com.ibm.wps.services.identification.IdentificationMgr;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

/**
 * Portlet implementation class SiteDesignPortlet
 */
public class SiteDesignPortlet extends GenericPortlet {
	
	/**
	 * Joined by getJspFilePath as folder, markup, "/", name and ".jsp", for example
	 * "/_SiteDesignPortlet/jsp/html/SiteDesignPortletView.jsp".
	 */
	public static final String JSP_FOLDER = "/_SiteDesignPortlet/jsp/";
	public static final String VIEW_JSP = "SiteDesignPortletView";
	/**
	 * Values of the "activity" parameter: CHECK_SOURCE lists a portlet's sources and CHECK_TARGETS
	 * lists its targets.
	 */
	public static final String CHECK_SOURCE="chkSrcPortlets";
	public static final String CHECK_TARGETS="chkTargetPortlets";
	
	/**
	 * Deserializes the portlet ID strings that clients send to checkPortletsForWiring.
	 */
	Identification identification=IdentificationMgr.getIdentification();

	
    @Override
    public void init() throws PortletException {
        super.init();
    }
    
    
    /**
     * Serve up the view mode.
     */
    @Override
    public void doView(RenderRequest request, RenderResponse response)
           throws PortletException, IOException {
        response.setContentType(request.getResponseContentType());

        PortletRequestDispatcher rd = getPortletContext()
              .getRequestDispatcher(getJspFilePath(request, VIEW_JSP));

        rd.include(request, response);
    }
    
    public void processAction(ActionRequest request, ActionResponse response)
 			throws PortletException, IOException {
    }
    
    
    private static String getJspFilePath(RenderRequest request, String jspFile) {

        // A "wps.markup" request property takes precedence; the response content type is consulted
        // only when it is absent.
        String markup = request.getProperty("wps.markup");
        if (markup == null) {
           markup = getMarkup(request.getResponseContentType());
        }
        return JSP_FOLDER + markup + "/" + jspFile + "."+ getJspExtension(markup);    
    }
    
    /**
     * Only the WML content type maps to "wml"; any other value, including null, gives "html".
     */
    private static String getMarkup(String contentType) {
        if ("text/vnd.wap.wml".equals(contentType)) {
           return "wml";
        } else {
           return "html";
        }
     }
    
    /**
     * Every markup name maps to the same "jsp" extension.
     */
    private static String getJspExtension(String markupName) {
        return "jsp";
     }
    
    /**
     * Escapes the five HTML-special characters in a single pass, so an existing "&amp;" becomes
     * "&amp;amp;". A null value yields "".
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    
    public void serveResource(ResourceRequest resRequest, ResourceResponse resResp) throws
	 	PortletException, IOException {
	 	
	 	// getContentLength returns -1 when no body length is known; such requests get the full
	 	// portlet list. Any other request writes output only for the two known activities and
	 	// leaves the response empty otherwise.
	 	if ( resRequest.getContentLength() == -1){
	
	 		serveResourcePortletList(resRequest, resResp);
	 	}
	 	else{
	 		String activityName=resRequest.getParameter("activity");
	 		if (CHECK_SOURCE.equals(activityName)||CHECK_TARGETS.equals(activityName)){
	 			
	 			checkPortletsForWiring(resRequest, resResp, activityName);
	 		}
	 	}
 	}
	 	
		public void serveResourcePortletList(ResourceRequest resRequest, ResourceResponse resResp) throws
		IOException {
		
			resResp.setContentType("text/html");
		
			PrintWriter writer= resResp.getWriter();
		
			try {
				
			
				PortletDefinitionList pdList=serveResourcePortletDefinitionList(resRequest,resResp);
		
			
				Iterator controlIter=pdList.iterator();
				PortletDefinition portletdef=null;
		
				while (controlIter.hasNext()){
					portletdef=(PortletDefinition)controlIter.next();
					// Titles are read in the English locale, whatever the user's locale is.
					writer.print(portletdef.getTitle(Locale.ENGLISH));
					if (controlIter.hasNext()){
						writer.print(",");
					}
				}
				// "::" separates the titles from the IDs. Both passes walk the same list in order,
				// so positions match, e.g. "A,B::id1,id2".
				writer.print("::");
				controlIter=pdList.iterator();
				while (controlIter.hasNext()){
					portletdef=(PortletDefinition)controlIter.next();
					String oidString= portletdef.getObjectID().toString();
					// The ObjectID text is split on apostrophes, and element 1 is whatever lies
					// between the first two apostrophes.
					String[] oid= oidString.split("'");
					writer.print(oid[1]);
					if (controlIter.hasNext()){
						writer.print(",");
					}
				}
		
			} catch (Exception e) {
			}
		}
		
		/**
		 * Resolves PortletModelProvider through JNDI, takes the admin portlet model for this
		 * request, and returns its definition list. It returns null if any step throws.
		 */
		private PortletDefinitionList serveResourcePortletDefinitionList(ResourceRequest resRequest, ResourceResponse resResp){
		
			PortletDefinitionList pdList=null;
		
			try {
			
	 		Context ctx = new InitialContext();
	 		PortletServiceHome psh= (PortletServiceHome)ctx.lookup( "portletservice/com.ibm.portal.portlet.service.model.PortletModelProvider");
	 		PortletModelProvider provider = (PortletModelProvider)psh.getPortletService(PortletModelProvider.class);
	 		AdminPortletModel model=provider.getAdminPortletModel(resRequest, resResp);
	 		pdList =model.getPortletDefinitionList();
		
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return pdList;
		}

		
		
		
		public void checkPortletsForWiring(ResourceRequest resRequest, ResourceResponse resResp, String activityName) throws IOException{
		
			// The parameter may repeat, once for each portlet. If it is absent, the method returns
			// before setting a content type or writing anything.
			String[] portletPMOIDString= resRequest.getParameterValues("portletPMOIDs");
			if (portletPMOIDString==null){
				return;
			}
	
			// These arrays run parallel to the submitted strings: index i in each one refers to
			// the i-th submitted ID.
			ObjectID [] portletObjIDs= new ObjectID[portletPMOIDString.length];
	
			System.out.println(portletObjIDs.length);
			resResp.setContentType("text/html");
			PrintWriter writer= resResp.getWriter();
	
			int i=0;
	
			PortletDefinitionList pdList=serveResourcePortletDefinitionList(resRequest,resResp);
	
	
			PortletDefinition[] pDef=new PortletDefinition[portletPMOIDString.length];
	
			CommunicationEndpointProvider[] ceProvider= new CommunicationEndpointProvider[portletPMOIDString.length];
			for (i=0; i<portletPMOIDString.length; i++){
				try { 
					// If deserializing or the definition lookup throws, continue skips this index,
					// and nothing is written for that portlet.
					portletObjIDs[i]=identification.deserialize(portletPMOIDString[i]);
					pDef[i]=pdList.getPortletDefinition(portletObjIDs[i]);
				} catch (Exception e) {
					continue;
			}
	
	
			ceProvider[i]=pDef[i].getEndpointProvider();
			IterableListModel comEndPts=null;
		
			if (activityName.equals(CHECK_SOURCE)){
				comEndPts=ceProvider[i].getSources();
			}
			else if (activityName.equals(CHECK_TARGETS)){
				comEndPts=ceProvider[i].getTargets();
			}
			Iterator comEndPtsIter=comEndPts.iterator();
	
			System.out.println("iterator created"+comEndPtsIter.hasNext());
	
			CommunicationEndpoint comEndPt=null;
		
			// Groups for different portlets are joined with "|". The bar is written only after
			// index 0 and only when this portlet has endpoints.
			if (i>0 && comEndPtsIter.hasNext()){
				writer.print("|");
			}
		
			while (comEndPtsIter.hasNext())
			{
				comEndPt=(CommunicationEndpoint)comEndPtsIter.next();
				// Each endpoint is written as escaped submitted ID, endpoint name and the quoted
				// part of its ObjectID, and endpoints are joined with "::". For example, p1 with
				// two sources and p2 with one gives "p1,s1,x1::p1,s2,x2|p2,s3,x3".
				writer.print(escapeHtml(portletPMOIDString[i]));
				writer.print(",");
				writer.print(comEndPt.getName());
				writer.print(",");
				String oidString= comEndPt.getObjectID().toString();
				String[] oid= oidString.split("'");
				writer.print(oid[1]);
	
				if (comEndPtsIter.hasNext()){
					writer.print("::");
				}
				System.out.println("event name "+comEndPt.getName());
	
			}
		}
	}
}
