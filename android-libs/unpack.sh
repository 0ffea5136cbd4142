#!/bin/sh
# Unpacks each AAR (copied to target/aar) and puts its classes into this module's classes;
# rewrites the AAR resources that Debian's aapt 1 can't read.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes
# AARs whose POM imports a BOM that isn't served: fetched alone by the dependency plugin 2.8, which reads no
# descriptor (3.x reads the POM and fails on the import)
while read -r gav; do
  mvn -q org.apache.maven.plugins:maven-dependency-plugin:2.8:copy -Dmaven.repo.local="$1" -Dartifact="$gav:aar" -DoutputDirectory=target/aar
done < loose-aars.txt
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\s*\/>/d; s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
