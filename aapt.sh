# Build step run by the pom: unpacks the AARs ($1, joined by ":") onto the class paths, makes
# the API stand-in's key store, and runs aapt for the R classes and the resource apk.
set -e
mkdir -p target/gen target/classes target/aar
res=() pkgs=()
for aar in ${1//:/ }; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    sed -i 's/<id /<item type="id" /' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res") pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
  fi
done
[ -f target/k.p12 ] || keytool -genkeypair -keystore target/k.p12 -storepass changeit -keyalg RSA \
  -dname CN=api.example -ext SAN=dns:api.example -validity 3650 2>/dev/null
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/gen -F target/r.apk
javac -nowarn -d target/classes $(find target/gen -name R.java)
