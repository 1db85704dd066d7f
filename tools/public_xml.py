# Writes target/generated-res/values/public.xml: pins every resource that src/main/res defines
# to the value that the committed R class gives it, so that aapt's table and R agree.
import glob, os, re
import xml.etree.ElementTree as ET

r_values = {}
kind = None
for line in open('src/main/java/com/meltelix/business/app/R.java', encoding='utf-8'):
	m = re.search(r'class (\w+) \{', line)
	if m and m.group(1) != 'R':
		kind = m.group(1)
	m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
	if m and kind != 'styleable':
		r_values[(kind, m.group(1))] = int(m.group(2), 0)

defined, layout_ids = {}, set()
for path in glob.glob('src/main/res/*/*'):
	folder = os.path.basename(os.path.dirname(path)).split('-')[0]
	if folder != 'values':
		name = os.path.basename(path).split('.')[0]
		defined[(folder, name)] = name
		if path.endswith('.xml'):
			layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
		continue
	for element in ET.parse(path).getroot():
		name = element.get('name')
		if name is None or element.tag == 'public':
			continue
		tag = {'item': element.get('type'), 'string-array': 'array', 'integer-array': 'array'}.get(element.tag, element.tag)
		defined[(tag, name.replace('.', '_'))] = name

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for name in sorted(layout_ids):
	if ('id', name) in r_values and ('id', name) not in defined:
		out.append('\t<item type="id" name="%s"/>' % name)
		defined[('id', name)] = name
for (kind, name), real_name in sorted(defined.items()):
	if (kind, name) in r_values:
		out.append('\t<public type="%s" name="%s" id="0x%08x"/>' % (kind, real_name, r_values[(kind, name)]))
out.append('</resources>')
os.makedirs('target/generated-res/values', exist_ok=True)
with open('target/generated-res/values/public.xml', 'w', encoding='utf-8') as f:
	f.write('\n'.join(out) + '\n')
