#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to target/classes
# (on javac's and the tests' class path), their res/ folders to aapt2, which builds R for the app and for
# each AAR's package, and the resource table that Robolectric reads (target/resources.ap_). aapt2, not aapt,
# because the attribute ids that the code holds as numbers (0x7f04...) are fixed in values/public.xml, and
# aapt allows no type but attr at type id 1.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/app-src" "$t/generated-sources/r" "$t/classes"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
rm -rf "$t/res-flat"; mkdir -p "$t/res-flat"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$t/aar-x/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  fi
  # The app's classes are compiled anew each build, so no class of a file now left out stays behind.
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' 2> /dev/null
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes" -x 'META-INF/*' 2> /dev/null; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$t/res-flat/$n.zip"
    res+=(-R "$t/res-flat/$n.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"
aapt2 compile --dir stubs/res -o "$t/res-flat/stubs.zip"
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml "${res[@]}" -R "$t/res-flat/app.zip" \
  -R "$t/res-flat/stubs.zip" $( [ -d src/main/assets ] && echo -A src/main/assets ) -A stubs/package-assets \
  -I /usr/share/android-framework-res/framework-res.apk --java "$t/generated-sources/r" \
  --extra-packages "$extra" -o "$t/resources.ap_"
# The stand-in theme that the system UI's resources show when a theme is applied (stubs/theme), a package of its own.
aapt2 compile --dir stubs/theme/res -o "$t/res-flat/theme.zip"
aapt2 link --manifest stubs/theme/AndroidManifest.xml "$t/res-flat/theme.zip" \
  -I /usr/share/android-framework-res/framework-res.apk -o "$t/systemui-theme.ap_"
# The stand-in wallpaper resource app that the watch-face clocks read raw resources from (stubs/wallpaper).
aapt2 compile --dir stubs/wallpaper/res -o "$t/res-flat/wallpaper.zip"
aapt2 link --manifest stubs/wallpaper/AndroidManifest.xml "$t/res-flat/wallpaper.zip" \
  -I /usr/share/android-framework-res/framework-res.apk -o "$t/wallpaper-res.ap_"
