// Stand-in for the modified Smack's EmbeddedExtensionProvider, which that build kept in the core provider package.
package org.jivesoftware.smack.provider;

/**
 * Parses an extension element with its attributes and child extensions and hands them to
 * {@link #createReturnExtension}; smackx 3.2.1 holds the same parser in its own provider package.
 */
public abstract class EmbeddedExtensionProvider extends org.jivesoftware.smackx.provider.EmbeddedExtensionProvider
{
}
