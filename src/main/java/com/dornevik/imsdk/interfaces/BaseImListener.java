/*
 * Abstract type that combines MessageSender, ImRequestCallback and SessionListener and adds
 * nothing of its own.
 */
package com.dornevik.imsdk.interfaces;

import com.dornevik.imsdk.business.manager.MessageSender;

public abstract class BaseImListener implements MessageSender, ImRequestCallback, SessionListener {
}
