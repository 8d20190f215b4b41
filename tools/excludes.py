#!/usr/bin/env python3
"""Recomputes the maven-compiler-plugin <excludes> list in pom.xml: compiles every main source with
javac, drops the files that report errors, and repeats until the rest compiles. Prints each dropped
file's first errors with -v. Run `mvn -B generate-sources` first (R classes and AAR classes)."""
import glob, os, re, subprocess, sys, tempfile

os.chdir(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
cp_file = 'target/classpath.txt'
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
sources = sorted(glob.glob('src/main/java/**/*.java', recursive=True)) + \
    sorted(glob.glob('stubs/java/**/*.java', recursive=True)) + \
    sorted(glob.glob('target/generated-sources/r/**/*.java', recursive=True))
dropped, first_errors = [], {}
while True:
    with tempfile.TemporaryDirectory() as out:
        with open(os.path.join(out, 'files'), 'w') as f:
            f.write('\n'.join(sources))
        run = subprocess.run(['javac', '-nowarn', '-proc:none', '-source', '8', '-target', '8',
                              '-Xbootclasspath/a:target/aar/classes', '-Xmaxerrs', '100000',
                              '-cp', open(cp_file).read().strip(), '-d', out, '@' + os.path.join(out, 'files')],
                             capture_output=True, text=True)
    if run.returncode == 0:
        break
    errors = re.findall(r'^(\S+\.java):(\d+): error: (.*(?:\n(?!\S+\.java:\d+: ).*)*)', run.stdout + run.stderr, re.M)
    errors = [(path, line, ' '.join(re.findall(r'(?:error: )?(.*\S)\s*$', message.split('\n')[0]) +
                                   [l.strip() for l in message.split('\n') if l.strip().startswith(('symbol', 'location'))]))
              for path, line, message in errors]
    bad = {path for path, _, _ in errors}
    if not bad:
        sys.exit(run.stdout + run.stderr)
    for path, line, message in errors:
        first_errors.setdefault(path, []).append('%s: %s' % (line, message))
    dropped += sorted(bad)
    sources = [s for s in sources if s not in bad]
main = sorted(p[len('src/main/java/'):] for p in dropped if p.startswith('src/main/java/'))
others = [p for p in dropped if not p.startswith('src/main/java/')]
if others:
    print('these files outside src/main/java do not compile:', *others, sep='\n  ')
pom = open('pom.xml').read()
block = '<excludes>\n' + ''.join('            <exclude>%s</exclude>\n' % p for p in main) + '          </excludes>'
open('pom.xml', 'w').write(re.sub(r'<excludes>.*?</excludes>', lambda m: block, pom, flags=re.S))
if '-v' in sys.argv:
    for path in dropped:
        print(path, *first_errors[path][:3], sep='\n    ')
print('%d files excluded, %d compile' % (len(main), len(sources)))
sys.exit(1 if others else 0)
