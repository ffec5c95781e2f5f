// Stand-in for the watch-face engine library this app bundles (absent here): the face package's resources, as far as the app
// calls it.
package com.samsung.watchface.resources;

public class ResourceManager {
}
