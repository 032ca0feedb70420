// Plain stand-in for Unity SCAR (outside code not served here): receives ads errors.
package com.unity3d.scar.adapter.common;

public interface d_2 {
	void handleError(b_2 error);
}
