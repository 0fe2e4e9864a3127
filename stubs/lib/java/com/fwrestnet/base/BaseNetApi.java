// Stand-in for the outside library com.fwrestnet: base class of the app's endpoint descriptions.
package com.fwrestnet.base;

import com.fwrestnet.NetApi;

public abstract class BaseNetApi implements NetApi {
}
