// Stand-in for WebSphere Portal's API.
package com.ibm.portal;

import java.util.Iterator;

public interface IterableListModel {
    Iterator iterator();
}
