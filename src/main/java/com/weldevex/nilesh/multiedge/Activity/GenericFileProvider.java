/*
 * An empty subclass of FileProvider; all of its behaviour is inherited.
 */
package com.weldevex.nilesh.multiedge.Activity;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
