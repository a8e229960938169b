/*
 * Application subclass with no members, so it behaves as the plain base Application.
 */
package com.nornedor.ShriHanumanChalisa;

import android.app.Application;

public class trackingClass extends Application 	{
}
